/*
 * Declares an empty final class with no fields or methods.
 */
package com.talvenix.trainergenius;

public final class Placeholder {}
