// Part of the push SDK stand-in (stubs/): the app was woken by the push service (never, here).
package com.brinomex.privates.core.api;

public class WakeMessage {
}
