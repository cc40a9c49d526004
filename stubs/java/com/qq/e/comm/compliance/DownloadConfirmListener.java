// Part of the ad SDK stand-in (stubs/): asks the user before an ad downloads an app. The
// stand-in shows no ad, so it never asks.
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
