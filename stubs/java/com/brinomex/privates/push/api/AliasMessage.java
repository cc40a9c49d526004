// Part of the push SDK stand-in (stubs/): a push event the receiver hears (never, here).
package com.brinomex.privates.push.api;

public class AliasMessage {
}
