/*
 * Lets a DialogFragment take part in the Fragmentation library's fragment stack by implementing
 * ISupportFragment and handing every call to one SupportFragmentDelegate bound to this fragment.
 * Lifecycle callbacks reach the delegate in a set order. On create, attach, resume, pause, hidden
 * changes and state saving, the platform super call runs first, while on destroy and view destroy
 * the delegate runs before super. Navigation helpers such as start, pop and the load and show
 * methods pass straight through, and lookups go through SupportHelper against the child or the
 * surrounding fragment manager. _mActivity is usable only after onAttach.
 */
package com.lornenex.pro.dvr.app.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.DialogFragment
import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class BaseSupportDialogFrag : DialogFragment(), ISupportFragment {

    /**
     * Created together with the fragment, so it exists before any lifecycle callback forwards to
     * it.
     */
    val mDelegate: SupportFragmentDelegate = SupportFragmentDelegate(this)
    /**
     * Set in onAttach from the delegate's activity. Reading it earlier throws
     * UninitializedPropertyAccessException, and a host that is not a SupportActivity fails the
     * cast there.
     */
    lateinit var _mActivity: SupportActivity

    /**
     * Overrides the ISupportFragment member. The deprecation points callers to post, which also
     * forwards to the delegate.
     */
    @Deprecated("Use {@link #post(Runnable)} instead.")
    override fun enqueueAction(runnable: Runnable) {
        mDelegate.enqueueAction(runnable)
    }

    override fun extraTransaction(): ExtraTransaction {
        return this.mDelegate.extraTransaction()
    }

    /**
     * Searches this fragment's own child manager, while findFragment below searches the manager
     * that holds this fragment.
     */
    fun <T : ISupportFragment> findChildFragment(fragmentClass: Class<T>): T {
        return SupportHelper.findFragment(childFragmentManager, fragmentClass)
    }

    fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T {
        return SupportHelper.findFragment(fragmentManager, fragmentClass)
    }

    override fun getFragmentAnimator(): FragmentAnimator {
        return mDelegate.fragmentAnimator
    }

    /**
     * Asks SupportHelper for the fragment before this one in its stack; the nullable type leaves
     * room for there being none.
     */
    fun getPreFragment(): ISupportFragment? {
        return SupportHelper.getPreFragment(this)
    }

    override fun getSupportDelegate(): SupportFragmentDelegate {
        return mDelegate
    }

    /**
     * Gives the top of this fragment's child stack, while getTopFragment gives the top of the
     * stack this fragment sits in.
     */
    fun getTopChildFragment(): ISupportFragment {
        return SupportHelper.getTopFragment(childFragmentManager)
    }

    fun getTopFragment(): ISupportFragment {
        return SupportHelper.getTopFragment(fragmentManager)
    }

    override fun isSupportVisible(): Boolean {
        return mDelegate.isSupportVisible
    }

    /**
     * Loads all toFragments into containerId as root fragments, with showPosition choosing the one
     * left visible.
     */
    fun loadMultipleRootFragment(
        containerId: Int,
        showPosition: Int,
        vararg toFragments: ISupportFragment
    ) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        mDelegate.loadRootFragment(containerId, toFragment)
    }

    /**
     * Variant that lets the caller decide whether the root load is added to the back stack and
     * whether it is animated.
     */
    fun loadRootFragment(
        containerId: Int,
        toFragment: ISupportFragment,
        addToBackStack: Boolean,
        allowAnim: Boolean,
    ) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnim)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mDelegate.onActivityCreated(savedInstanceState)
    }

    /**
     * The assignment reads the activity back from the delegate, so it has to come after
     * mDelegate.onAttach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mDelegate.onAttach(activity)
        _mActivity = mDelegate.activity as SupportActivity
    }

    override fun onBackPressedSupport(): Boolean {
        return mDelegate.onBackPressedSupport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDelegate.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return mDelegate.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return mDelegate.onCreateFragmentAnimator()
    }

    /**
     * The delegate tears down before the platform onDestroy, which reverses the order used on
     * creation.
     */
    override fun onDestroy() {
        mDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        mDelegate.onDestroyView()
        super.onDestroyView()
    }

    /**
     * There is no super call here or in the similar hooks below, because they are ISupportFragment
     * callbacks rather than platform ones.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        mDelegate.onEnterAnimationEnd(savedInstanceState)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        mDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    /**
     * Hidden-state changes go to the delegate after the platform handles them, so the state read
     * by isSupportVisible can follow them.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mDelegate.onHiddenChanged(hidden)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        mDelegate.onLazyInitView(savedInstanceState)
    }

    override fun onNewBundle(args: Bundle) {
        mDelegate.onNewBundle(args)
    }

    override fun onPause() {
        super.onPause()
        mDelegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDelegate.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mDelegate.onSaveInstanceState(outState)
    }

    override fun onSupportInvisible() {
        mDelegate.onSupportInvisible()
    }

    override fun onSupportVisible() {
        mDelegate.onSupportVisible()
    }

    fun pop() {
        mDelegate.pop()
    }

    fun popChild() {
        mDelegate.popChild()
    }

    /**
     * Pops back to the fragment of targetFragmentClass, also removing it when
     * includeTargetFragment is true. The longer overloads add a runnable to run after the pop and
     * a pop animation.
     */
    fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment)
    }

    fun popTo(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable,
    ) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable)
    }

    fun popTo(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable,
        popAnim: Int,
    ) {
        mDelegate.popTo(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable,
            popAnim
        )
    }

    /**
     * Same as popTo, but acts on this fragment's child stack.
     */
    fun popToChild(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment)
    }

    fun popToChild(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable,
    ) {
        mDelegate.popToChild(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable
        )
    }

    fun popToChild(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable,
        popAnim: Int,
    ) {
        mDelegate.popToChild(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable,
            popAnim
        )
    }

    override fun post(runnable: Runnable) {
        mDelegate.post(runnable)
    }

    override fun putNewBundle(newBundle: Bundle) {
        mDelegate.putNewBundle(newBundle)
    }

    fun replaceFragment(toFragment: ISupportFragment, addToBackStack: Boolean) {
        mDelegate.replaceFragment(toFragment, addToBackStack)
    }

    override fun setFragmentAnimator(fragmentAnimator: FragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator)
    }

    override fun setFragmentResult(resultCode: Int, bundle: Bundle) {
        mDelegate.setFragmentResult(resultCode, bundle)
    }

    /**
     * Visibility hints reach the delegate after the platform records them, in the same order as
     * onHiddenChanged.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mDelegate.setUserVisibleHint(isVisibleToUser)
    }

    fun showHideFragment(showFragment: ISupportFragment) {
        mDelegate.showHideFragment(showFragment)
    }

    fun showHideFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment)
    }

    fun showSoftInput(view: View) {
        mDelegate.showSoftInput(view)
    }

    /**
     * Starts toFragment above this one. The launchMode overload passes a start mode on, and
     * startForResult pairs with onFragmentResult through requestCode.
     */
    fun start(toFragment: ISupportFragment) {
        mDelegate.start(toFragment)
    }

    fun start(toFragment: ISupportFragment, launchMode: Int) {
        mDelegate.start(toFragment, launchMode)
    }

    fun startForResult(toFragment: ISupportFragment, requestCode: Int) {
        mDelegate.startForResult(toFragment, requestCode)
    }

    /**
     * Starts toFragment and pops this fragment, while startWithPopTo pops down to
     * targetFragmentClass instead.
     */
    fun startWithPop(toFragment: ISupportFragment) {
        mDelegate.startWithPop(toFragment)
    }

    fun startWithPopTo(
        toFragment: ISupportFragment,
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
    ) {
        mDelegate.startWithPopTo(
            toFragment,
            targetFragmentClass,
            includeTargetFragment
        )
    }


    fun hideSoftInput() {
        this.mDelegate.hideSoftInput()
    }

}
