/*
 * Has no fields or methods, so only the type itself can be used.
 */
package com.wk.game.bean;

public class SafePayConfig {
}
