/*
 * Wraps a list of address-area entries in a BaseEntity. The field has no SerializedName, so Gson
 * matches it by the Java name addressAreaResultInfo.
 */
package com.bellelor.lib.entity.order;

import com.bellelor.lib.entity.BaseEntity;

import java.util.List;

public class AddressAreaResultInfos extends BaseEntity {
    /**
     * Version id 1; changing it makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private List<AddressAreaInfos> addressAreaResultInfo;

    public List<AddressAreaInfos> getAddressAreaResultInfo() {
        return addressAreaResultInfo;
    }

    public void setAddressAreaResultInfo(
            List<AddressAreaInfos> addressAreaResultInfo) {
        this.addressAreaResultInfo = addressAreaResultInfo;
    }
    
}
