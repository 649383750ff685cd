/*
 * An empty final class with no fields, methods or behaviour.
 */
package com.talvavio.attrs;

public final class Placeholder {
}
