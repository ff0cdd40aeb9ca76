package ai.advance.enums;

/**
 * 设备的类型，属于真机还是模拟器
 */
public enum DeviceType {
    /**
     * Marks a device detected as an emulator.
     */
    Emulator,
    RealPhone
}
