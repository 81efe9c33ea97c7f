/*
 * A section label with its sortId, listed in ResultPacketBody.sectionList; implementing
 * Serializable lets instances go into a Bundle or Intent extra.
 */
package com.rm.gsdk.bean.result;

import java.io.Serializable;

public class ResultPacketSection implements Serializable {
    private String section;
    private int sortId;

    public String getSection() {
        return section;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

}
