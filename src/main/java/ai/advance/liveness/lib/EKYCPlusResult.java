package ai.advance.liveness.lib;

public class EKYCPlusResult {
}
