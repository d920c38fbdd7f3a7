package unnamed

/** Click tasks of the about-us rows: 0 privacy policy, 1 user agreement, 2 open source, 3 app permissions. */
class ItemAction(private val fragment: AboutUsFragment, private val kind: Int) : Task {
    override fun invoke(): Any? {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> viewModel.openPrivacyPolicy()
            1 -> viewModel.openUserAgreement()
            2 -> viewModel.openOpenSource()
            else -> {
                Logger2.log(3, viewModel.tag, "navigate ABOUT_APP_PERMISSION")
                FileManagerRoute.navigate(FileManagerRoute("about_app_permission"), null, 3)
            }
        }
        return Unit
    }
}
