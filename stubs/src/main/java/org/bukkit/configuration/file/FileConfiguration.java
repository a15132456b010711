// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {
    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        // Dotted paths are not walked into nested sections, unlike Bukkit.
        Object value = values == null ? null : values.get(path);
        return value == null ? def : value.toString();
    }
}
