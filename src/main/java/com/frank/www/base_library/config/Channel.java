package com.frank.www.base_library.config;

public enum Channel {

    box_a("box_a", 4),
    box_b("box_b", 8),
    boxpro("boxpro", 9),
    boxpro_hw("boxpro_hw", 10);

    private int value;

    /**
     * The key argument is not stored; only the numeric value is kept.
     */
    Channel(String key, int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
