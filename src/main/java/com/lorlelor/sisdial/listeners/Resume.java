/*
 * Single callback, resume, with no arguments and no return value.
 */
package com.lorlelor.sisdial.listeners;

public interface Resume {
    public void resume();
}
