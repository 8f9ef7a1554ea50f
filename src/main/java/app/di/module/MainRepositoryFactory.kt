package app.di.module

import app.data.repository.MainRepository
import app.data.repository.remote.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Koin definition that builds the [MainRepository] from the registered remote data source. */
internal object MainRepositoryFactory :
    (Scope, DefinitionParameters) -> MainRepository {
    /**
     * Call parameters are ignored, and the data source is looked up by type with no qualifier, so
     * it must be bound unqualified.
     */
    override fun invoke(scope: Scope, inParams: DefinitionParameters): MainRepository =
        MainRepository(
            mainDatasource = scope.get(RemoteDataSource::class, null, null)
        )
}
