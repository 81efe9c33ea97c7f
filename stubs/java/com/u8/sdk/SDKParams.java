// Stand-in for the U8 host framework's SDK parameters: the key/value pairs of
// assets/u8_developer_config.properties.
package com.u8.sdk;

import java.util.Map;

public class SDKParams {
    private Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }
}
