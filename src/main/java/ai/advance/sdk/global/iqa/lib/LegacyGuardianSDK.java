package ai.advance.sdk.global.iqa.lib;

import ai.advance.sdk.GuardianSDK;

/**
 * Exposes GuardianSDK under this package without adding any behaviour.
 */
public class LegacyGuardianSDK extends GuardianSDK {

}
