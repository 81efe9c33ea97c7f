/* Stand-in for the MSA device-id SDK's native library: an empty shared library, so that
 * System.loadLibrary("msaoaidsec") finds something to load. */
int msaoaidsec_loaded = 1;
