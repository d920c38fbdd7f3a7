// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing in the build
// reaches it. Kind 3 of TaggedCoroutine.invokeSuspend, moved here unchanged: the file list query of
// another version, constructed only by LoadRemoteLambda (kept out); its reloader (config,
// viewModel), FileListUtils.queryFiles, FileListStore.current and FileListViewModel.flagState are
// members the program lacks.
package unnamed

internal fun TaggedCoroutine.invokeKind3(): Any? {
        when (kind.toInt()) {
            3 -> return (target as FileListReloader).let {
                val config = it.config as FileQueryConfig
                FileListUtils.queryFiles(
                    config.source,
                    FileListStore.current(),
                    config.category,
                    config.order,
                    (it.viewModel as FileListViewModel).flagState.currentValue() == true,
                    config.options
                )
            }
        }
        return Unit
}
