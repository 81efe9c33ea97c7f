// Stand-in for the MSA device-id SDK's com.bun.miitmdid.pojo.IdSupplierImpl: the ids of a device that
// does not support them, so the OAID is empty.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    private String oaid = "";

    @Override
    public String getOAID() {
        return oaid;
    }
}
