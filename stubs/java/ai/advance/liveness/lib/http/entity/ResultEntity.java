// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.liveness.lib.http.entity;

import ai.advance.common.entity.BaseResultEntity;

public class ResultEntity extends BaseResultEntity {
    public double livenessScore;
}
