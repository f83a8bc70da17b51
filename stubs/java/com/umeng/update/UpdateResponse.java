// Stand-in for Umeng's update agent (not served): a found update, which this stand-in never gives.
package com.umeng.update;

public final class UpdateResponse {
}
