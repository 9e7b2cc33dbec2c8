package com.privania.yongautoshortcut.Bean;

/**
 * Posted on EventBus when the stored automations change, so the automation list reloads.
 */
public class ChangeAutoBean {
}
