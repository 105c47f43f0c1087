/*
 * Maps one address entry of a geocoding-style JSON response: a list of address components and a
 * list of type strings. Both fields have no initializer, so they stay null until set or
 * deserialized. The getters return the stored lists themselves.
 */
package com.bellelor.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeoAddress implements  Serializable {
    private static final long serialVersionUID = -3457722369908714705L;

    @SerializedName("address_components")
    private List<AddressComponents> components;
    @SerializedName("types")
    private List<String> types;

    public List<AddressComponents> getComponents() {
        return components;
    }

    public void setComponents(List<AddressComponents> components) {
        this.components = components;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
