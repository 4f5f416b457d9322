/*
 * Runs a list of child tasks one after another as a single task, and stands between each child and
 * the outer listener. addChild makes the composite each child's listener, so conflict questions,
 * per-file results, speed reports and progress all pass up through it. setListener has to come
 * before execute, because execute and every callback use the listener without a null check.
 * execute adds up the children's getProgress values as weights and turns each child's own 0 to 100
 * progress into one overall percentage.
 */
package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.filemanager.model.XLFile;

import java.util.ArrayList;
import java.util.List;

public class CompositeTransferTask implements FileTask, SizeAwareListener
{
    private FileTask current;
    /**
     * Holds the first negative conflict answer, unchanged and still negative, and returns it to
     * every later child without asking again; 0 means no such answer yet.
     */
    private int failCode = 0;
    private OperationListener listener;
    private double progress = 0.0D;
    private double totalSize = 0.0D;
    private List<FileTask> children = new ArrayList<>();
    private int policy = UDiskManager.nextId();

    @Override
    public int onSameFile2(String name, int type)
    {
        int result;
        if (this.failCode != 0)
        {
            result = this.failCode;
        }
        else
        {
            int answer = this.listener.onSameFile2(name, type);
            // a negative answer is remembered for all following conflicts
            if (answer < 0)
                this.failCode = answer;
            result = answer;
        }
        return result;
    }

    @Override
    public void onFinished2(int code)
    {
        this.listener.onFinished2(code);
    }

    @Override
    public void onTotalSize(long value)
    {
        // Speed values come from children that call onTotalSize, and they are passed on only when
        // the outer listener accepts them.
        if ((this.listener instanceof SizeAwareListener))
            ((SizeAwareListener)this.listener).onTotalSize(value);
    }

    @Override
    public void onFileFinished2(XLFile file, int code)
    {
        this.listener.onFileFinished2(file, code);
    }

    public void addChild(FileTask task)
    {
        this.children.add(task);
        task.setListener(this);
    }

    @Override
    public void setListener(OperationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean execute()
    {
        boolean result = true;
        for (FileTask child : this.children)
            this.totalSize += child.getProgress();
        // When the total weight is zero or less, no child runs and the listener still gets
        // onFinished2(0), with a result of true.
        if (!(this.totalSize <= 0.0D))
        {
            result = true;
            for (FileTask child : this.children)
            {
                this.current = child;
                // after the first failure the remaining children are not executed
                result = result && child.execute();
                // Example: with child weights 300 and 100 the total is 400, so after the first
                // child progress is 75.0 and after the second it is 100.0.
                this.progress += 100.0D * child.getProgress() / this.totalSize;
                this.listener.onProgress(this.progress);
            }
            this.listener.onFinished2(0);
            return result;
        }
        this.listener.onFinished2(0);
        return result;
    }

    @Override
    public boolean onProgress(double progress)
    {
        // Progress finished before the current child, plus the child's percentage scaled by its
        // weight. Example: 75.0 done, a current weight of 100 out of 400 and the child at 50 give
        // 87.5. The return is the listener's stop flag.
        return this.listener.onProgress(this.progress + progress * this.current.getProgress() / this.totalSize);
    }

    @Override
    public double getProgress()
    {
        // Returns the weight, so that a composite can itself be added as a child.
        return this.totalSize;
    }
}
