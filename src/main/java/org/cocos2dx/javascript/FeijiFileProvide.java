package org.cocos2dx.javascript;

import android.support.v4.content.FileProvider;

/**
 * The app's own FileProvider (authority: package name + ".fileprovide", paths in
 * res/xml/feiji_file_paths.xml). It hands the downloaded APK to the installer as a content:// uri;
 * all of its behaviour is FileProvider's, a subclass of its own only keeps the authority apart
 * from other providers in the app.
 */
public class FeijiFileProvide extends FileProvider {
}
