package unnamed;

/**
 * Body of the merchant-list request; the screen sets no field, so the server lists all merchants.
 */
public class AllMailsRequest {
}
