/*
 * Stand-in for the Nibiru controller SDK: a key event as the controller sends it.
 */
package com.nibiru.lib.controller;

public class ControllerKeyEvent {
}
