/*
 * Stand-in for the Nibiru controller SDK: the d-pad service, which the helper only keeps.
 */
package com.nibiru.lib.controller;

public class DpadService {
}
