/*
 * Declares an empty public class with no fields or methods.
 */
package com.wk.game.jsinterface;

public class JsInterface {
}
