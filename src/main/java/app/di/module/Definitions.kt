/*
 * Koin definitions written as function objects: each receives the resolving scope and parameters,
 * ignores the parameters, and builds one type. The splash and weather repositories ask the scope
 * for RemoteDataSource, which FeedbackDefinition answers by asking again for MainDataSource. The
 * module must therefore also register MainDefinition for that chain to resolve.
 */
package app.di.module

import app.data.repository.MainDataSource
import app.data.repository.SplashRepository
import app.data.repository.WeatherRepository
import app.data.repository.remote.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The remote data source is the one MainDataSource. */
internal object FeedbackDefinition : (Scope, DefinitionParameters) -> RemoteDataSource {
    override fun invoke(scope: Scope, inParams: DefinitionParameters): RemoteDataSource =
        scope.get(MainDataSource::class, null, null)
}

internal object SplashDefinition : (Scope, DefinitionParameters) -> SplashRepository {
    override fun invoke(scope: Scope, inParams: DefinitionParameters): SplashRepository =
        SplashRepository(scope.get(RemoteDataSource::class, null, null))
}

internal object MainDefinition : (Scope, DefinitionParameters) -> MainDataSource {
    override fun invoke(scope: Scope, inParams: DefinitionParameters): MainDataSource = MainDataSource()
}

internal object WeatherDefinition : (Scope, DefinitionParameters) -> WeatherRepository {
    override fun invoke(scope: Scope, inParams: DefinitionParameters): WeatherRepository =
        WeatherRepository(scope.get(RemoteDataSource::class, null, null))
}
