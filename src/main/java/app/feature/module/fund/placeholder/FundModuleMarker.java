package app.feature.module.fund.placeholder;

/**
 * Has no members and no behaviour of its own.
 */
public class FundModuleMarker {
}
