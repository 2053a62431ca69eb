/*
 * Empty package-private class that declares no members of its own.
 */
package com.valrador.camera3d.settings;

class SettingsPlaceholder {
}
