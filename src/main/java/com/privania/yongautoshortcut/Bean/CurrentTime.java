package com.privania.yongautoshortcut.Bean;

/**
 * The event MyApp posts every second: the time of day in parts.
 */
public class CurrentTime {
    public final String hour, minute, second;

    public CurrentTime(String hour, String minute, String second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }
}
