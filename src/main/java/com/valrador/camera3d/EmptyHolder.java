/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valrador.camera3d;

class EmptyHolder {
}
