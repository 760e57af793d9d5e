/*
 * Holds jobs, one-time jobs and work items under one lock and decides which work items to start.
 * Before start, scheduleJob and scheduleItem change the lists in place. activate, later additions
 * and postCheck post tasks to the executor's handler, and each of these runs drainPending and then
 * startEligible once the host has started. drainPending resolves, in passes, each pending job's
 * ready flag from the done state of the ids its tags name. startEligible then starts each
 * not-done, ready, inactive work item that comes first for its id and name and whose tags name
 * nothing unfinished.
 */
package job.host;

import app.job.state.JobMarker;
import app.job.state.JobType;
import app.job.state.WorkItem;
import task.executor.ExecutorHost;
import task.executor.HandlerExecutor;
import task.executor.PostedTask;
import job.config.JobTask;
import job.spec.OneShotJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JobHost<JobHostParametersType extends TimedSchedule> implements JobHostParams<JobHostParametersType>, JobMarker<JobHostParametersType> {

    public final List<OneShotJob<JobHostParametersType>> oneTimeJobs;
    public final List<WorkItem<JobHostParametersType>> workItems;
    public final List<JobTask<JobHostParametersType>> jobs;
    public final HostContext<JobHostParametersType> hostContext;
    /**
     * Guards the three lists and started; the posted tasks synchronize on it too.
     */
    public final Object lock;
    public volatile boolean started;

    public JobHost(ExecutorHost executor, TimedSchedule params) {
        this.lock = new Object();
        this.started = false;
        this.hostContext = new HostContext<JobHostParametersType>(executor, (JobHostParametersType) params, this);
        this.oneTimeJobs = new ArrayList();
        this.workItems = new ArrayList();
        this.jobs = new ArrayList<JobTask<JobHostParametersType>>();
    }

    /**
     * Seeds the maps for collectReady: stateByName holds every known id, and stateByIdentifier
     * holds the done state of the ids already resolved. Jobs and one-shot work items are resolved
     * at once, one-shot items as not done, and each job is marked ready. One-time jobs and
     * persistent work items go to pending, because their readiness depends on their tags.
     */
    public final void prepareStates(
    Map<String, Boolean> stateByName, Map<String, Boolean> stateByIdentifier, List<Job<JobHostParametersType>> pending) {
        for(JobTask<JobHostParametersType> timedJob : jobs) {
            timedJob.setReady(true);
            stateByName.put(timedJob.getId(), Boolean.TRUE);
            stateByIdentifier.put(timedJob.getId(), Boolean.valueOf((timedJob).isDone()));
        }
        for(OneShotJob<JobHostParametersType> job : oneTimeJobs) {
            stateByName.put(job.getId(), Boolean.TRUE);
            pending.add(job);
        }
        for(WorkItem<JobHostParametersType> item : workItems) {
            stateByName.put(item.getId(), Boolean.TRUE);
            if(item.getType() == JobType.OneShot) {
                stateByIdentifier.put(item.getId(), Boolean.FALSE);
            } else if(item.getType() == JobType.Persistent) {
                pending.add(item);
            }
        }
    }

    /**
     * One pass over pending. A job stays pending while any tag names a known id that is not
     * resolved yet. Otherwise it is ready unless a tag names a resolved id that is not done, and
     * its own done state is added so later jobs in the same pass can use it. Tags naming unknown
     * ids are ignored.
     */
    public final List<Job<JobHostParametersType>> collectReady(
            Map<String, Boolean> names, Map<String, Boolean> identifiers, List<Job<JobHostParametersType>> pending) {
        List<Job<JobHostParametersType>> list = new ArrayList();
        nextJob:
        for(Job<JobHostParametersType> jobItem : pending) {
            boolean ready = true;
            for(String tag : jobItem.getTags()) {
                // Example: with pending [P tagged Q, untagged Q], pass one skips P and resolves Q;
                // pass two resolves P, ready only if Q is done.
                if(names.containsKey(tag) && !identifiers.containsKey(tag)) {
                    continue nextJob;
                }
                if(names.containsKey(tag) && Boolean.FALSE.equals(identifiers.get(tag))) {
                    ready = false;
                }
            }
            jobItem.setReady(ready);
            identifiers.put(jobItem.getId(), Boolean.valueOf(jobItem.isDone()));
            list.add(jobItem);
        }
        return list;
    }

    public final Map<String, Boolean> snapshotJobStates() {
        Map<String, Boolean> states = new HashMap();
        for(JobTask<JobHostParametersType> job : this.jobs) {
            states.put(job.getId(), Boolean.valueOf(((Job) job).isDone()));
        }
        return states;
    }

    public final Map<String, Boolean> snapshotOneTime() {
        Map<String, Boolean> states = new HashMap();
        for(OneShotJob<JobHostParametersType> job : this.oneTimeJobs) {
            states.put(((Job) job).getId(), Boolean.valueOf(((Job) job).isDone()));
        }
        return states;
    }

    /**
     * One-shot items always map to false, so an item tagged with the id of a one-shot item still
     * in the list stays blocked.
     */
    public final Map<String, Boolean> snapshotPersistent() {
        Map<String, Boolean> states = new HashMap();
        for(WorkItem<JobHostParametersType> item : this.workItems) {
            if(item.getType() == JobType.Persistent) {
                states.put(item.getId(), Boolean.valueOf(item.isDone()));
            } else if(item.getType() == JobType.OneShot) {
                states.put(item.getId(), Boolean.FALSE);
            }
        }
        return states;
    }

    /**
     * A one-shot item replaces every existing item with its id, of either type. A persistent item
     * is appended even when its id repeats. Items of any other type are dropped. Walking backwards
     * keeps indices valid while removing.
     */
    public final void addItem(WorkItem<JobHostParametersType> item) {
        if(item.getType() == JobType.OneShot) {
            String identifier = item.getId();
            for(int i = this.workItems.size() - 1; i >= 0; --i) {
                if(identifier.equals(this.workItems.get(i).getId())) {
                    this.workItems.remove(i);
                }
            }
            this.workItems.add(item);
        } else if(item.getType() == JobType.Persistent) {
            this.workItems.add(item);
        }
    }

    /**
     * Removes every job with this id; walking from the end keeps the indices of unvisited entries
     * valid.
     */
    public final void removeById(String identifier) {
        for(int i = this.jobs.size() - 1; i >= 0; --i) {
            if(identifier.equals(this.jobs.get(i).getId())) {
                this.jobs.remove(i);
            }
        }
    }

    /**
     * A tag blocks only when some map holds false for it; absent ids and true values pass, and an
     * empty tag list always passes.
     */
    public final boolean allTagsAllowed(
            List<String> tags, Map<String, Boolean> jobStates, Map<String, Boolean> persistentStates,
            Map<String, Boolean> oneTimeStates) {
        for(String tag : tags) {
            Boolean jobDone = jobStates.get(tag);
            if(Boolean.FALSE.equals(jobDone)) {
                return false;
            }
            Boolean persistentDone = persistentStates.get(tag);
            if(Boolean.FALSE.equals(persistentDone)) {
                return false;
            }
            Boolean oneTimeDone = oneTimeStates.get(tag);
            if(Boolean.FALSE.equals(oneTimeDone)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Repeats collectReady until nothing is pending. The 100-pass cap ends the loop when tags form
     * a cycle, e.g. A tagged B and B tagged A; those jobs stay unresolved and keep their previous
     * ready flag. The lasting effect is the ready flags set through setReady.
     */
    public final void drainPending() {
        synchronized(this.lock) {
            Map<String, Boolean> states = new HashMap();
            Map<String, Boolean> byIdentifier = new HashMap();
            List<Job<JobHostParametersType>> pending = new ArrayList();
            this.prepareStates(states, byIdentifier, pending);
            int passes = 0;
            while(pending.size() > 0 && passes < 100) {
                List<Job<JobHostParametersType>> readyJobs = this.collectReady(states, byIdentifier, pending);
                pending.removeAll(readyJobs);
                ++passes;
            }
        }
    }

    /**
     * Picks candidates first, then checks them against snapshots taken once, so starting an item
     * here does not change the tag checks of the others in the same call.
     */
    public final void startEligible() {
        synchronized(this.lock) {
            Map<String, Boolean> seenIds = new HashMap();
            Map<String, Boolean> seenNames = new HashMap();
            List<WorkItem<JobHostParametersType>> eligible = new ArrayList();
            for(WorkItem<JobHostParametersType> item : this.workItems) {
                if(item.isDone()) {
                    continue;
                }
                String id = item.getId();
                String itemName = item.getName();
                // In list order, the first not-done item for an id or a non-empty name wins; later
                // items with that id or name wait for a later check.
                if(seenIds.containsKey(id) || (seenNames.containsKey(itemName))) {
                    continue;
                }
                eligible.add(item);
                seenIds.put(id, Boolean.TRUE);
                // Empty names are never recorded, so unnamed items never block one another.
                if(!itemName.isEmpty()) {
                    seenNames.put(itemName, Boolean.TRUE);
                }
            }
            Map<String, Boolean> jobStates = this.snapshotJobStates();
            Map<String, Boolean> persistentStates = this.snapshotPersistent();
            Map<String, Boolean> oneTimeStates = this.snapshotOneTime();
            for(WorkItem<JobHostParametersType> item : eligible) {
                if(!this.allTagsAllowed(
                        item.getTags(), jobStates, persistentStates, oneTimeStates)) {
                    continue;
                }
                // An item that is already active is cancelled rather than started in this call.
                if(item.isActive()) {
                    item.cancel();
                    continue;
                }
                if(!item.isReady()) {
                    continue;
                }
                item.start();
            }
        }
    }

    /**
     * Queues a JobHostCheckTask on the executor's handler instead of checking on the calling
     * thread.
     */
    public void postCheck() {
        ExecutorHost context = this.hostContext.context;
        JobHostCheckTask timedJobHostCheckTask = new JobHostCheckTask(this);
        HandlerExecutor handlerExecutor = (HandlerExecutor) context;
        handlerExecutor.host.handler.post(new PostedTask(handlerExecutor, timedJobHostCheckTask));
    }

    /**
     * Before start the job is stored directly, replacing any with the same id. After start an
     * AddJobTask is posted, so the add and its onHostStart run through the handler, and the lock
     * is released before posting.
     */
    public void scheduleJob(JobTask<JobHostParametersType> job) {
        Object obj = this.lock;
        synchronized(obj) {
            if(!this.started) {
                this.removeById(job.getId());
                this.jobs.add(job);
                return;
            }
        }
        ExecutorHost context = this.hostContext.context;
        AddJobTask timedJobAddTask = new AddJobTask(this, job);
        HandlerExecutor handlerExecutor = (HandlerExecutor) context;
        handlerExecutor.host.handler.post(new PostedTask(handlerExecutor, timedJobAddTask));
    }

    /**
     * Same split as scheduleJob, using addItem's replacement rules.
     */
    public void scheduleItem(WorkItem<JobHostParametersType> item) {
        Object obj = this.lock;
        synchronized(obj) {
            if(!this.started) {
                this.addItem(item);
                return;
            }
        }
        ExecutorHost context = this.hostContext.context;
        AddItemTask addItemTask = new AddItemTask(this, item);
        HandlerExecutor handlerExecutor = (HandlerExecutor) context;
        handlerExecutor.host.handler.post(new PostedTask(handlerExecutor, (Runnable) addItemTask));
    }

    /**
     * Only the first call sets started and posts a JobHostStartTask; later calls return at once.
     */
    public void activate() {
        synchronized(this.lock) {
            if(this.started) {
                return;
            }
            this.started = true;
        }
        ExecutorHost context = this.hostContext.context;
        JobHostStartTask timedJobHostStartTask = new JobHostStartTask(this);
        HandlerExecutor handlerExecutor = (HandlerExecutor) context;
        handlerExecutor.host.handler.post(new PostedTask(handlerExecutor, (Runnable) timedJobHostStartTask));
    }
}
