/*
 * Holds up to eight optional flags plus a Context, and builds a ModuleSet from whichever flags are
 * set. loadInstance separately fetches a singleton by class name through reflection, returning
 * null on any failure.
 */
package tracker.controller;

import android.content.Context;
import app.flags.Flag;
import app.model.ModuleSet;
import app.model.ModuleSetBuilder;

import java.lang.reflect.Method;

public final class ModuleRegistry {

    public final Context context;

    public Flag moduleOne = null;
    public Flag moduleTwo = null;
    public Flag moduleThree = null;
    public Flag moduleFour = null;
    public Flag moduleFive = null;
    public Flag moduleSix = null;
    public Flag moduleSeven = null;
    public Flag moduleEight = null;

    public ModuleRegistry(Context context){
        this.context = context;
    }

    /**
     * Calls a public static no-argument getInstance on the named class; a missing class, a missing
     * method or any throw from the call yields null instead of an exception.
     */
    public final Object loadInstance(String className){
        Object o;
        try {
            Class<?> c = Class.forName(className);
            Method gInstance = c.getMethod("getInstance");
            o = gInstance.invoke(null);
            return o;
        }catch (Throwable ignore){

        }
        return null;
    }

    /**
     * Flags are added in fixed order one through eight, skipping null slots; with only moduleTwo
     * and moduleFive set, the set receives moduleTwo's value first, then moduleFive's.
     */
    public synchronized ModuleSet buildModuleChain(){
        ModuleSet moduleSet = ModuleSetBuilder.create();

        // Adds the value of each configured module, in order
        if(moduleOne != null)
            moduleSet.add(moduleOne.getValue(), true);
        if(moduleTwo != null)
            moduleSet.add(moduleTwo.getValue(), true);
        if(moduleThree != null)
            moduleSet.add(moduleThree.getValue(), true);
        if(moduleFour != null)
            moduleSet.add(moduleFour.getValue(), true);
        if(moduleFive != null)
            moduleSet.add(moduleFive.getValue(), true);
        if(moduleSix != null)
            moduleSet.add(moduleSix.getValue(), true);
        if(moduleSeven != null)
            moduleSet.add(moduleSeven.getValue(), true);
        if(moduleEight != null)
            moduleSet.add(moduleEight.getValue(), true);

        return moduleSet;
    }
}
