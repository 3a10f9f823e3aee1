// Stand-in for connectiblechains' ModConfig: the longest chain it connects, 32 blocks at first.
package com.evandev.connectiblechains.config;

public class ModConfig {
    private int maxChainRange = 32;

    public int getMaxChainRange() {
        return maxChainRange;
    }

    public void setMaxChainRange(int maxChainRange) {
        this.maxChainRange = maxChainRange;
    }
}
