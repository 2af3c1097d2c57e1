/*
 * Abstract subtype of BaseFragment that declares no members of its own.
 */
package com.cysatix.cysatix2.ui;

public abstract class BaseSettingsFragment extends BaseFragment {


}
