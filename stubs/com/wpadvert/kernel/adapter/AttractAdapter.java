// Stand-in for the ad SDK's adapter for the promotion module (com.wpadvert, no registry serves it):
// it carries no ad.
package com.wpadvert.kernel.adapter;

public class AttractAdapter {
}
