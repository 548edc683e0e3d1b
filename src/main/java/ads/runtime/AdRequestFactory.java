/*
 * Creates a new AdRequestTask on each get(), built from one value fetched from each of four
 * sources: adapter registry, listening executor, request context and the response parser for AdT.
 */
package ads.runtime;

public final class AdRequestFactory<AdT> implements InstanceFactory {
  public final InstanceSource<AdapterRegistry> adapterProvider;
  public final InstanceSource<ListeningExecutor> clientProvider;
  public final InstanceSource<RequestContext> requestProvider;
  public final InstanceSource<ResponseParser<AdT>> loaderProvider;

  public AdRequestFactory(
      InstanceSource<AdapterRegistry> adapterProvider,
      InstanceSource<ListeningExecutor> clientProvider,
      InstanceSource<RequestContext> requestProvider,
      InstanceSource<ResponseParser<AdT>> loaderProvider) {
    this.adapterProvider = adapterProvider;
    this.clientProvider = clientProvider;
    this.requestProvider = requestProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public final Object get() {
    return new AdRequestTask<AdT>(adapterProvider.get(), clientProvider.get(), requestProvider.get(), loaderProvider.get());
  }
}
