package com.privania.yongautoshortcut.Bean;

/**
 * The event on which BindFragment reloads its grid.
 */
public class ChangeBean {
}
