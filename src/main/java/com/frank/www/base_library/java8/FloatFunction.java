package com.frank.www.base_library.java8;

/**
 * Maps one float to another without boxing.
 */
@FunctionalInterface
public interface FloatFunction {
    float apply(float value);
}
