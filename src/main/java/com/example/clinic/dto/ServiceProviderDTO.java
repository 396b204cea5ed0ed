/*
 * Pairs a provider's name with a provider type string, both free text with plain getters and
 * setters.
 */
package com.example.clinic.dto;

public class ServiceProviderDTO {
    String providerName;
    String providerType;

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }
}
