package unnamed;

/**
 * The context shared by the steps of one HTTP exchange.
 */
public interface ExchangeContext {
}
