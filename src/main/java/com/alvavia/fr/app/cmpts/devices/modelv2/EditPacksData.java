/*
 * Carries a list of folder models together with a pack type given both as an int and as a string,
 * and is serializable with a fixed version id.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.io.Serializable;
import java.util.List;

public class EditPacksData implements Serializable{

    private static final long serialVersionUID = 8147040343469800276L;

    /**
     * Stored and returned as given, without copying; toString prints each folder through that
     * folder's own toString.
     */
    private List<EditFolderModel> list;
    private int pack_type;
    private String pack_type_str;

    public List<EditFolderModel> getFolderList() {
        return list;
    }

    public void setFolderList(List<EditFolderModel> folderList) {
        list = folderList;
    }

    public int getPackType() {
        return pack_type;
    }

    public void setPackType(int packType) {
        pack_type = packType;
    }

    public String getPackTypeStr() {
        return pack_type_str;
    }

    public void setPackTypeStr(String packTypeStr) {
        pack_type_str = packTypeStr;
    }

    @Override
    public String toString() {
        return "EditPacksData{"
                + "list=" + list
                + ", pack_type=" + pack_type
                + ", pack_type_str='" + pack_type_str + '\''
                + '}';
    }
}
