package sdk.protocol;

/**
 * Marks a plugin that can share (RoundTable.getString("IsHaveShare")).
 */
public interface IShareProtocol {
}
