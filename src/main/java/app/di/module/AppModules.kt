package app.di.module

import app.data.repository.FeedbackRepository
import app.data.repository.MainRepository
import app.data.repository.SplashRepository
import app.data.repository.remote.RemoteDataSource
import com.fugjhf.hjgrsd.KDLMA
import com.fugjhf.hjgrsd.KDLMB
import com.fugjhf.hjgrsd.KDLMC
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dataModule = module {
    viewModel {
        KDLMC(get())
    }
    viewModel {
        KDLMA(get())
    }
    viewModel {
        KDLMB(get())
    }
}

val networkModule = module {
    // Network
    single {
        // One instance, created on first request and shared by every injection.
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
 * Load both modules together, since every get() resolves only against definitions registered in
 * the started Koin context.
 */
val allModules = listOf(
    dataModule,
    networkModule
)
