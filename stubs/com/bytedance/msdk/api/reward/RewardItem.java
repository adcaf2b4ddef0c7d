// Stand-in for the GroMore ad SDK's reward item. No ad network adds custom data here.
package com.bytedance.msdk.api.reward;

import java.util.Collections;
import java.util.Map;

public class RewardItem {
    public Map<String, Object> getCustomData() {
        return Collections.emptyMap();
    }
}
