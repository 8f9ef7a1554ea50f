package support.core.view.util.core.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

object ViewModelHelper {
    /** The owner's view model from Koin's definitions (ModuleSetup). */
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, clazz: KClass<T>, qualifier: Qualifier?,
                                     parameters: ParametersDefinition?): T =
        owner.getViewModel(qualifier, clazz, parameters)
}
