/*
 * Declares a Koin module that registers four view models, each built with no constructor
 * arguments.
 */
package app.di.module

import com.app.viewmodel.FeedbackViewModel
import com.app.viewmodel.FourthViewModel
import com.app.viewmodel.SecondViewModel
import com.app.viewmodel.ThirdViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module() {
    // Koin runs each block when a view model of that type is requested, not when the module loads.
    viewModel() { FeedbackViewModel() }
    viewModel() { SecondViewModel() }
    viewModel() { ThirdViewModel() }
    viewModel() { FourthViewModel() }
}
