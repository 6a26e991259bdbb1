/*
 * Registers Koin definitions: view models are created per owner, while the data source and
 * repositories are shared singletons, with every constructor argument resolved by type through
 * get().
 */
package app.di.module

import app.data.repository.FeedbackRepository
import app.data.repository.MainRepository
import app.data.repository.SplashRepository
import app.data.repository.remote.RemoteDataSource
import com.fugjhf.hjgrsd.FeedbackViewModel
import com.fugjhf.hjgrsd.SplashViewModel
import com.fugjhf.hjgrsd.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dataModule = module {
    viewModel {
        MainViewModel(get())
    }
    viewModel {
        FeedbackViewModel(get())
    }
    viewModel {
        SplashViewModel(get())
    }
}

val networkModule = module {
    // Network
    single {
        RemoteDataSource()
    }

    // Repository
    single {
        FeedbackRepository(get())
    }

    single {
        SplashRepository(get())
    }

    single {
        MainRepository(get())
    }
}

/**
 * Koin resolves get() at lookup time, so dataModule can use definitions from networkModule.
 */
val allModules = listOf(
    dataModule,
    networkModule
)
