/*
 * Stand-in for the Mojing VR SDK's key-code table. The gallery only walks its public static
 * KEYCODE and AXIS fields by reflection to name codes in a map nobody reads, so it holds none:
 * the game-pad's keys reach the app as the platform's own KeyEvent codes.
 */
package com.baofeng.mojing.input.base;

public class MojingKeyCode {
}
