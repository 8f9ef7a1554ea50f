package app.di.module

import app.data.repository.MainDataSource
import app.data.repository.MainRepository
import app.data.repository.SplashRepository
import app.data.repository.WeatherRepository
import app.data.repository.remote.RemoteDataSource
import org.koin.dsl.module

/** Koin module that provides the app's repositories and data sources as singletons. */
internal val appModule = module {
        // Bound by interface type with no qualifier, the exact key MainRepositoryFactory resolves;
        // adding a qualifier here breaks MainRepository creation.
        single<RemoteDataSource>(
            /** Create a singleton instance of the RemoteDataSource.*/
            definition = FeedbackDefinition)
        single<SplashRepository>(
            /**Create a singleton instance of the SplashRepository.*/
            definition = SplashDefinition)
        single<MainDataSource>(
            /**Create a singleton instance of the MainDataSource.*/
            definition = MainDefinition)
            // Created on first request, so it only needs the data source bound somewhere in the
            // loaded modules, not above it.
            single<MainRepository>(
                /**Create a singleton instance of the MainRepository.*/
                definition = MainRepositoryFactory)
            single<WeatherRepository>(
                /**Create a singleton instance of the WeatherRepository.*/
                definition = WeatherDefinition)
}
